/*
 * Assigns the four views of FreeTrialDialog's layout to its fields when constructed and sets them
 * back to null on unbind. No click listeners are attached in this binding; it only holds view
 * references.
 */
package torrent.safe.watch.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import torrent.safe.watch.R;
import torrent.safe.watch.di.AppModule;
import torrent.safe.watch.ui.locale.LocalizedStrings;

public final class FreeTrialDialog_ViewBinding implements Unbinder {
  private FreeTrialDialog target;

  public FreeTrialDialog_ViewBinding(FreeTrialDialog target, View source) {
    this.target = target;

    // Each lookup is required and cast, so a missing id or a widget of a different type makes the
    // constructor throw.
    target.startFreeTrial = Utils.findRequiredViewAsType(source, R.id.ft_btn, AppModule.decrypt(""), Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.ft_title, LocalizedStrings.unscramble(""), TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.ft_body, AppModule.decrypt(""), TextView.class);
    target.underButtonText = Utils.findRequiredViewAsType(source, R.id.ft_under_button_text, LocalizedStrings.unscramble(""), TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared; calling unbind twice throws
    // IllegalStateException because the field is already null.
    FreeTrialDialog target = this.target;
    if (target == null) throw new IllegalStateException(AppModule.decrypt(""));
    this.target = null;

    // Clearing these four fields lets the dialog's views be collected while the FreeTrialDialog
    // object survives.
    target.startFreeTrial = null;
    target.title = null;
    target.message = null;
    target.underButtonText = null;
  }
}
