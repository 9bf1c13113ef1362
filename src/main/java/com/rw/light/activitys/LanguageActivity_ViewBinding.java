/*
 * Butter Knife binding that looks up the done button and the list view under the source view and
 * assigns them to the activity's fields. The one-argument constructor uses the window's decor view
 * as the root. Both lookups are required, so a missing id fails when binding. unbind clears both
 * fields and throws if it is called a second time.
 */
package com.rw.light.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    this.target = target;

    target.doneBarButton = Utils.findRequiredViewAsType(source, R.id.doneBarButton, "field 'doneBarButton'", Button.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doneBarButton = null;
    target.mListView = null;
  }
}
