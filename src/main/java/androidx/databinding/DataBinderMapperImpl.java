package androidx.databinding;

import android.view.View;

import com.zensarex.memeairhorn.R;

import app.databinding.HomeItemBindingImpl;
import app.databinding.ItemMixedNativeAdViewBindingImpl;
import app.databinding.ItemMixedViewBindingImpl;
import app.databinding.MainContentBindingImpl;
import app.databinding.MemeFragmentBindingImpl;
import app.databinding.SplashBindingImpl;
import app.databinding.SoundItemBinding2;
import app.databinding.SoundRowBindingImpl;

/**
 * What the data-binding compiler would generate: DataBindingUtil asks it for the binding of each
 * inflated layout of the app.
 */
public class DataBinderMapperImpl extends DataBinderMapper
{

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)
  {
    switch (layoutId)
    {
      case R.layout.fragment_splash:
        return new SplashBindingImpl(component, view);
      case R.layout.meme_fragment:
        return new MemeFragmentBindingImpl(component, view);
      case R.layout.item_mixed_view:
        return new ItemMixedViewBindingImpl(component, view);
      case R.layout.item_mixed_native_ad_view:
        return new ItemMixedNativeAdViewBindingImpl(component, view);
      case R.layout.item_mixed_theme_view:
        return new SoundItemBinding2(component, view);
      case R.layout.item_theme_native_ad_view:
        return new SoundRowBindingImpl(component, view);
      case R.layout.home:
        return new HomeItemBindingImpl(component, view);
      case R.layout.main_content:
        return new MainContentBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId)
  {
    return null;
  }

  @Override
  public int getLayoutId(String tag)
  {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId)
  {
    return null;
  }
}
