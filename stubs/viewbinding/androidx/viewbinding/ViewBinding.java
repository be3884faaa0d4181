/*
 * Stand-in for androidx.databinding:viewbinding, which Maven Central does not serve:
 * the interface that the generated binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
