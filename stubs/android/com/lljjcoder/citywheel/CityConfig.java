package com.lljjcoder.citywheel;

/**
 * Stand-in for liji CityPickerView's CityConfig: the province, city and district the picker shows
 * first.
 */
public class CityConfig {

    private final String defaultProvinceName;
    private final String defaultCityName;
    private final String defaultDistrict;

    private CityConfig(Builder builder) {
        defaultProvinceName = builder.province;
        defaultCityName = builder.city;
        defaultDistrict = builder.district;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    /**
     * Only the three default names can be set, unlike the library's builder, which also has
     * options for the picker's look.
     */
    public static class Builder {
        private String province;
        private String city;
        private String district;

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
