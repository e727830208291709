package com.lljjcoder.bean;

/**
 * Stand-in for liji CityPickerView's DistrictBean: the name of the chosen district.
 */
public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
