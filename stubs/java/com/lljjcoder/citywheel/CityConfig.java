// Stand-in for the city picker's (lljjcoder citypicker) CityConfig: the picker's settings; the app uses the defaults, so it holds none.
package com.lljjcoder.citywheel;

public class CityConfig {

    public static class Builder {

        public CityConfig build() {
            return new CityConfig();
        }
    }
}
