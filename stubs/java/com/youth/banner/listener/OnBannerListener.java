// Stand-in for the banner widget's (youth banner 1.x) OnBannerListener: told the position of a tapped page.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
