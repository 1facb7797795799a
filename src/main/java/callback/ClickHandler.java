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
    mListener.onClick(mSourceId);
  }

  public interface ClickCallback
  {
    void onClick(int sourceId);
  }
}
