/*
 * Maps a layout resource id to a new binding built over the inflated root view, for layouts with a
 * single root; the other three lookups of the mapper answer with null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.zensarex.memeairhorn.R;

import app.databinding.FavoriteBinding;
import app.databinding.HotFragmentBindingImpl;
import app.databinding.CreateContentBindingImpl;
import app.databinding.DrateNexBindingImpl;
import app.databinding.SoundItemBindingImpl;
import app.databinding.ContentTimerBindingImpl;
import app.databinding.DetailBinding;
import app.databinding.HomeItemBindingImpl;
import app.databinding.ItemMixedNativeAdViewBindingImpl;
import app.databinding.ItemMixedViewBindingImpl;
import app.databinding.MainContentBindingImpl;
import app.databinding.MemeFragmentBindingImpl;
import app.databinding.RecordFragmentBindingImpl;
import app.databinding.SplashBindingImpl;
import app.databinding.ItemMixedThemeViewBindingImpl;
import app.databinding.SoundRowBindingImpl;
import app.databinding.SoundDetailBindingImpl;

/**
 * What the data-binding compiler would generate: DataBindingUtil asks it for the binding of each
 * inflated layout of the app.
 */
public class DataBinderMapperImpl extends DataBinderMapper
{

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)
  {
    // Each case builds a fresh binding from the component and view. The binding class names do not
    // always follow the layout names: item_theme_native_ad_view gets SoundRowBindingImpl and
    // edit_sound gets DrateNexBindingImpl.
    switch (layoutId)
    {
      // The R.layout values must be compile-time constants to serve as case labels here.
      case R.layout.fragment_splash:
        return new SplashBindingImpl(component, view);
      case R.layout.meme_fragment:
        return new MemeFragmentBindingImpl(component, view);
      case R.layout.item_mixed_view:
        return new ItemMixedViewBindingImpl(component, view);
      case R.layout.item_mixed_native_ad_view:
        return new ItemMixedNativeAdViewBindingImpl(component, view);
      case R.layout.hot_fragment:
        return new HotFragmentBindingImpl(component, view);
      case R.layout.fragment_favorite:
        return new FavoriteBinding(component, view);
      case R.layout.item_mixed_theme_view:
        return new ItemMixedThemeViewBindingImpl(component, view);
      case R.layout.item_theme_native_ad_view:
        return new SoundRowBindingImpl(component, view);
      case R.layout.item_theme_view:
        return new SoundDetailBindingImpl(component, view);
      case R.layout.record_fragment:
        return new RecordFragmentBindingImpl(component, view);
      case R.layout.edit_sound:
        return new DrateNexBindingImpl(component, view);
      case R.layout.fragment_create:
        return new CreateContentBindingImpl(component, view);
      case R.layout.item_sound:
        return new SoundItemBindingImpl(component, view);
      case R.layout.fragment_detail:
        return new DetailBinding(component, view);
      case R.layout.content_timer:
        return new ContentTimerBindingImpl(component, view);
      case R.layout.home:
        return new HomeItemBindingImpl(component, view);
      case R.layout.main_content:
        return new MainContentBindingImpl(component, view);
    }
    // Any layout id not listed gets null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId)
  {
    // Layouts inflated with several root views get no binding: this returns null for any id.
    return null;
  }

  @Override
  public int getLayoutId(String tag)
  {
    // Every tag maps to 0, so no layout is found by tag here.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId)
  {
    // No binding variable id is turned into a name; each gives null.
    return null;
  }
}
