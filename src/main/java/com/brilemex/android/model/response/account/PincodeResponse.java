package com.brilemex.android.model.response.account;

/**
 * Result of a pincode lookup: the city, the state name and the state's region id. Each may be
 * null when the server leaves it out.
 */
public class PincodeResponse {
    private PincodeData data;

    public PincodeData getData() {
        return data;
    }

    public void setData(PincodeData data) {
        this.data = data;
    }

    public static class PincodeData {
        private String city;
        private String state;
        private String regionId;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }
    }
}
