/*
 * Shows a bottom sheet that lets the user end or minimise the chat and passes the choice to the
 * hosting activity. onAttach binds the activity as the listener, onViewCreated fills the labels
 * from the injected StringResolver and wires both rows, and onStart expands the sheet fully.
 * Injection uses the Koin instance that ApiHelper returns for this fragment.
 */
package app.chat.actions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.attachment.StringResolver
import app.di.DependencyComponent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvinia.beacon.ui.R
import org.koin.android.ext.android.inject

class EndChatDialog : BottomSheetDialogFragment(), DependencyComponent {

    override fun getKoin() = app.util.ApiHelper.getKoin(this)

    /**
     * Resolved lazily on first access; its first read happens in onViewCreated.
     */
    private val stringResolver: StringResolver by inject()
    /**
     * Set in onAttach before any view exists; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var endChatDialogListener: EndChatDialogListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hs_beacon_view_bottom_end_chat_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.endChatDialogEndButtonLabel).text =
            stringResolver.endChatButton()
        // Passes a null first argument and a fallback text along with the resource id.
        requireView().findViewById<TextView>(R.id.endChatDialogHideButtonLabel).text =
            stringResolver.resolveString(
                null,
                R.string.hs_beacon_chat_minimize,
                "Minimize chat"
            )
        requireView().findViewById<TextView>(R.id.endChatDialogHeader).text =
            stringResolver.resources.getString(
                R.string.hs_beacon_chat_end_chat_dialog_header
            )

        // Each row reports its choice to the listener first and then dismisses the sheet.
        requireView().findViewById<RelativeLayout>(R.id.endChat).setOnClickListener {
            endChatDialogListener.onEndChat()
            dismiss()
        }

        requireView().findViewById<RelativeLayout>(R.id.hideChat).setOnClickListener {
            endChatDialogListener.onHideChat()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Open the bottom sheet fully expanded
        val parent = requireView().parent as View
        val from = BottomSheetBehavior.from(parent)
        from.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity, not a parent fragment, must be the listener; attaching to any other
        // activity fails at once with a ClassCastException.
        if (activity is EndChatDialogListener) {
            endChatDialogListener = activity as EndChatDialogListener
        } else {
            throw ClassCastException(
                (activity.toString() +
                    " must implement EndChatDialogListener")
            )
        }
    }

    /**
     * Implemented by the host activity; onEndChat is called from the end row and onHideChat from
     * the minimise row.
     */
    interface EndChatDialogListener {
        fun onEndChat()
        fun onHideChat()
    }

}
