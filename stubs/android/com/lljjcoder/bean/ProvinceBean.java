package com.lljjcoder.bean;

/**
 * Stand-in for liji CityPickerView's ProvinceBean: the name of the chosen province.
 */
public class ProvinceBean {

    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
