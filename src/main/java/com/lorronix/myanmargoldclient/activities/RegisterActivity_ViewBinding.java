/*
 * Binds the register screen's seven CustomTextInputLayout wrappers and seven EditText fields onto
 * a RegisterActivity by view id, and clears them again on unbind. The constructor does every
 * lookup at once against a source view. unbind nulls each field and works once per instance,
 * because a second call throws.
 */
package com.lorronix.myanmargoldclient.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.layouts.CustomTextInputLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value marks the bindings as already cleared.
   */
  private RegisterActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view under source by id and casts it to the field's class; a missing id
   * or a view of another class throws with the quoted field name in the message, so the layout and
   * these fields must agree.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.tilName = Utils.findRequiredViewAsType(source, R.id.tilName, "field 'tilName'", CustomTextInputLayout.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.tilEmail, "field 'tilEmail'", CustomTextInputLayout.class);
    target.tilUserName = Utils.findRequiredViewAsType(source, R.id.tilUserName, "field 'tilUserName'", CustomTextInputLayout.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.tilPassword, "field 'tilPassword'", CustomTextInputLayout.class);
    target.tilConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tilConfirmPassword, "field 'tilConfirmPassword'", CustomTextInputLayout.class);
    target.tilPhone = Utils.findRequiredViewAsType(source, R.id.tilPhone, "field 'tilPhone'", CustomTextInputLayout.class);
    target.tilAddress = Utils.findRequiredViewAsType(source, R.id.tilAddress, "field 'tilAddress'", CustomTextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local and nulls it before clearing, so a repeated unbind reaches the
    // null check and throws instead of running twice.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity holds no references to any of the fourteen bound views.
    target.tilName = null;
    target.tilEmail = null;
    target.tilUserName = null;
    target.tilPassword = null;
    target.tilConfirmPassword = null;
    target.tilPhone = null;
    target.tilAddress = null;
    target.etName = null;
    target.etEmail = null;
    target.etUserName = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.etPhone = null;
    target.etAddress = null;
  }
}
