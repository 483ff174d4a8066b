package app.core.config;

import android.os.Parcelable;

/**
 * Error descriptions that can be passed between Android components as Parcelables.
 */
public interface ErrorModel extends Parcelable {
}
