// Stand-in for the city picker's (lljjcoder citypicker) DistrictBean: a picked district, by name.
package com.lljjcoder.bean;

public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
