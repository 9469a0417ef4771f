package sdk.core.client.internal.presentation.common

import app.attachment.ToolbarColors

/** The header's name for the brand colours. */
typealias ColorTheme = ToolbarColors
