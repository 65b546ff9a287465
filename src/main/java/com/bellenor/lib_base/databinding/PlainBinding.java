package com.bellenor.lib_base.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of a layout without variables; subclasses with variables override bind() and setVariable. */
public class PlainBinding extends ViewDataBinding {
  private boolean dirty;

  public PlainBinding(DataBindingComponent c, View root) {
    this(c, root, 0);
  }

  protected PlainBinding(DataBindingComponent c, View root, int observed) {
    super(c, root, observed);
    setRootTag(root);
  }

  @Override
  protected boolean onFieldChange(int localId, Object o, int fieldId) {
    synchronized (this) { dirty = true; }
    return true;
  }

  @Override
  public boolean setVariable(int id, Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) { dirty = false; }
    bind();
  }

  /** Applies the variables to the views. */
  protected void bind() {
  }

  @Override
  public void invalidateAll() {
    synchronized (this) { dirty = true; }
    requestRebind();
  }

  @Override
  public synchronized boolean hasPendingBindings() {
    return dirty;
  }
}
