/*
 * Connects EditProfileActivity's five input layouts and five text fields to its fields from a view
 * tree, and nulls them all on unbind. The one-argument constructor uses the activity window's
 * decor view as that tree. Each lookup throws at once, naming the field, when an id is absent or
 * the view has the wrong type. target is cleared before the fields, so unbind works once and a
 * repeat call throws.
 */
package com.lorronix.myanmargoldclient.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.layouts.CustomTextInputLayout;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // The decor view contains the content view, so the ids set by setContentView can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any view tree that contains all ten ids; a single absent id stops the whole binding.
   */
  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    target.tilName = Utils.findRequiredViewAsType(source, R.id.tilName, "field 'tilName'", CustomTextInputLayout.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.tilEmail, "field 'tilEmail'", CustomTextInputLayout.class);
    target.tilUserName = Utils.findRequiredViewAsType(source, R.id.tilUserName, "field 'tilUserName'", CustomTextInputLayout.class);
    target.tilPhone = Utils.findRequiredViewAsType(source, R.id.tilPhone, "field 'tilPhone'", CustomTextInputLayout.class);
    target.tilAddress = Utils.findRequiredViewAsType(source, R.id.tilAddress, "field 'tilAddress'", CustomTextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind finds null and throws instead of running twice.
    this.target = null;

    target.tilName = null;
    target.tilEmail = null;
    target.tilUserName = null;
    target.tilPhone = null;
    target.tilAddress = null;
    target.etName = null;
    target.etEmail = null;
    target.etUserName = null;
    target.etPhone = null;
    target.etAddress = null;
  }
}
