/*
 * Immutable error description that holds three localization keys: heading, description and button
 * text. The companion turns a raw error code into those keys, reports the code to analytics and
 * falls back to the generic keys when the code has no localized heading. Instances travel through
 * Parcels: they are written here and read back by NormalizedErrorCreator in the same field order.
 */
package app.core.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellerex.id.SupercellId;

import app.analytics.AnalyticsTracker;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NormalizedError implements ErrorModel {
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final NormalizedError create(String error) {
            Intrinsics.checkParameterIsNotNull(error, "error");
            String key;
            // Blank codes such as "" or "  " are tracked and resolved as "generic".
            if (StringsKt.isBlank(error)) {
                key = "generic";
            } else {
                key = error;
            }

            // The event records the key as it is before the localization fallback below, so an
            // untranslated code is still reported under its own name.
            AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "Error",
                    key, null, null, false, 28);
            String headingKey = "api_error_" + key + "_heading";
            // Fall back to the generic texts when this error has no localized heading
            if (Intrinsics.areEqual(SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore.getText(headingKey),
                    "")) {
                if (!Intrinsics.areEqual(error, "gameclient_unknown_response")) {
                    Intrinsics.areEqual(error, "gameclient_timeout");
                }
                key = "generic";
            }

            // For a translated code "timeout" the keys are api_error_timeout_heading,
            // api_error_timeout_description and api_error_timeout_btn; an untranslated code gets
            // the api_error_generic_ keys.
            String heading = "api_error_" + key + "_heading";
            return new NormalizedError(heading, "api_error_" + key + "_description", "api_error_" + key + "_btn");
        }
    }

    public static final Parcelable.Creator<NormalizedError> CREATOR;
    public static final Companion COMPANION;
    public final String buttonKey;
    public final String textKey;
    public final String titleKey;

    public NormalizedError(String titleKey, String textKey, String buttonKey) {
        Intrinsics.checkParameterIsNotNull(titleKey, "titleKey");
        Intrinsics.checkParameterIsNotNull(textKey, "textKey");
        Intrinsics.checkParameterIsNotNull(buttonKey, "buttonKey");
        this.titleKey = titleKey;
        this.textKey = textKey;
        this.buttonKey = buttonKey;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof NormalizedError) {
                NormalizedError other = (NormalizedError) o;
                if (Intrinsics.areEqual(this.titleKey, other.titleKey) && Intrinsics.areEqual(this.textKey, other.textKey)
                        && Intrinsics.areEqual(this.buttonKey, other.buttonKey)) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        String titleKey = this.titleKey;
        // Keys are combined with the usual multiplier of 31. The null branches cannot be taken,
        // because the constructor rejects null keys and the fields are final.
        int result = (titleKey != null ? titleKey.hashCode() : 0) * 31;
        String textKey = this.textKey;
        result = (result + (textKey != null ? textKey.hashCode() : 0)) * 31;
        String buttonKey = this.buttonKey;
        return result + (buttonKey != null ? buttonKey.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("NormalizedError(titleKey=");
        builder.append(this.titleKey);
        builder.append(", textKey=");
        builder.append(this.textKey);
        builder.append(", buttonKey=");
        builder.append(this.buttonKey);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeString(this.titleKey);
        dest.writeString(this.textKey);
        dest.writeString(this.buttonKey);
    }

    static {
        COMPANION = new Companion(null);
        // CREATOR is the factory that Android's Parcelable mechanism uses to rebuild instances.
        CREATOR = new NormalizedErrorCreator();
    }
}
