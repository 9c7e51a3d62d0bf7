/*
 * Looks up the four login-form views by ID and writes them into LoginActivity's fields, then
 * clears those fields on unbind. The one-argument constructor searches from the activity window's
 * decor view, and findRequiredViewAsType casts each view to its field's type.
 */
package com.lorronix.myanmargoldclient.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.layouts.CustomTextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.tilUserName = Utils.findRequiredViewAsType(source, R.id.tilUserName, "field 'tilUserName'", CustomTextInputLayout.class);
        target.tilPassword = Utils.findRequiredViewAsType(source, R.id.tilPassword, "field 'tilPassword'", CustomTextInputLayout.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws instead of passing silently, because the first call clears
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tilUserName = null;
        target.tilPassword = null;
        target.etPassword = null;
        target.etUserName = null;
    }
}
