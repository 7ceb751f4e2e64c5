/*
 * Assigns the two ImageView fields of an InvitePictureAdapter.InviteHolder from its row view and
 * nulls them on unbind, which succeeds only once per instance.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class InvitePictureAdapter$InviteHolder_ViewBinding implements Unbinder {
  private InvitePictureAdapter.InviteHolder target;

  @UiThread
  public InvitePictureAdapter$InviteHolder_ViewBinding(InvitePictureAdapter.InviteHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not an ImageView, so a
    // layout mistake shows up as soon as the holder is built.
    target.mPictureLinkImg = Utils.findRequiredViewAsType(source, R.id.img_picture_link, "field 'mPictureLinkImg'", ImageView.class);
    target.mChooseStatusImg = Utils.findRequiredViewAsType(source, R.id.img_choose_status, "field 'mChooseStatusImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitePictureAdapter.InviteHolder target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPictureLinkImg = null;
    target.mChooseStatusImg = null;
  }
}
