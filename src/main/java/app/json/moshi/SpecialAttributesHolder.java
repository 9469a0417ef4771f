package app.json.moshi;

import app.validation.SpecialAttributesValidator;

/**
 * Instances carry no state, so any two are interchangeable.
 */
public final class SpecialAttributesHolder {
    // The validator is accepted but not kept.
    public SpecialAttributesHolder(SpecialAttributesValidator specialAttributesValidator) {
    }
}
