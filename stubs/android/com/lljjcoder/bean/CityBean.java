package com.lljjcoder.bean;

/**
 * Stand-in for liji CityPickerView's CityBean: the name of the chosen city.
 */
public class CityBean {

    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
