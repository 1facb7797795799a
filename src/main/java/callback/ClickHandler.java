package callback;

import android.view.View;

/**
 * What the data-binding compiler generates for a click expression: it forwards the click to the
 * binding with the id of the expression.
 */
public final class ClickHandler implements View.OnClickListener
{
  final ClickCallback mListener;
  final int mSourceId;

  public ClickHandler(ClickCallback listener, int sourceId)
  {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0)
  {
    mListener._internalCallbackOnClick(mSourceId);
  }

  /**
   * The binding that a click reaches. Generated bindings name the method _internalCallbackOnClick;
   * some of the app's name it onClick. Each implements one of the two.
   */
  public interface ClickCallback
  {
    default void _internalCallbackOnClick(int sourceId)
    {
      onClick(sourceId);
    }

    default void onClick(int sourceId)
    {
    }
  }
}
