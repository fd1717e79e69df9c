/*
 * Button preset with text, id, click listener and centered text; the five-argument constructor
 * also sets a background resource, and withMinEms returns the button so calls can be chained.
 */
package com.dorvaren.onerepmax;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.view.Gravity;
import android.view.View;

public final class CenteredButton extends AppCompatButton {

  public CenteredButton(Context context, View.OnClickListener listener, String text, int id) {
    super(context);
    init(text, id, listener);
  }

  public final CenteredButton withMinEms(int em) {
    setMinEms(em);
    return this;
  }

  /**
   * Shared by both constructors so each gets the same setup.
   */
  private void init(String text, int id, View.OnClickListener listener) {
    setText(text);
    setId(id);
    setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    setOnClickListener(listener);
  }

  public CenteredButton(Context context, View.OnClickListener listener, String text, int id, int styleid) {
    super(context);
    init(text, id, listener);
    setBackgroundResource(styleid);
  }
}
