/*
 * Holds one coupon as a nested DataBean whose private string fields are reached only through its
 * getters and setters; the outer class has no members of its own. Every field, id and money
 * included, is a string, so callers convert values before comparing or adding them.
 */
package com.evvinia.liuliubike.bean;

/**
 * A coupon of the wallet API's coupon list.
 */
public class DiscountBean {

    /**
     * Setters store values without checks, so any string, empty or null, is kept as given; unset
     * fields stay null.
     */
    public static class DataBean {

        private String id;
        private String carType;
        private String couponName;
        private String money;
        private String startTime;
        private String endTime;
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
