/*
 * Base binding for the admin room layout. It resolves the SVGA animation view once, at
 * construction, and passes the observed-object count on to PlainBinding.
 */
package com.bellenor.module_live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.bellenor.lib_base.databinding.PlainBinding;
import com.bellenor.module_live.R;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class ActivityAdminHome1Binding extends PlainBinding {
  public final SVGAImageView svgaImage;

  /**
   * observed is the number of LiveData slots the subclass uses; the Impl passes 2.
   */
  protected ActivityAdminHome1Binding(DataBindingComponent c, View root, int observed) {
    super(c, root, observed);
    svgaImage = root.findViewById(R.id.svga_image);
  }
}
