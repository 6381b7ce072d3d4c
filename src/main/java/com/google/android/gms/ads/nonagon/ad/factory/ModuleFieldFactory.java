/*
 * Returns the module field of the given ComponentModule. The field is read anew on each get() call
 * rather than cached.
 */
package com.google.android.gms.ads.nonagon.ad.factory;

import com.google.android.gms.internal.ads.Factory;

public final class ModuleFieldFactory implements Factory {
  private final ComponentModule component;

  public ModuleFieldFactory(ComponentModule component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return this.component.module;
  }
}
