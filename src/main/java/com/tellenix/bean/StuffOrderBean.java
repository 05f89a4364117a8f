/*
 * Holds the user's physical book orders as decoded server data: a basepath and a list of
 * BookOrderBean, each with the exchanged item, logistics, payment details and a status number.
 * getOrderRouteStatus turns the stored number into an OrderRouteStatus. A logistics handle bean
 * can be attached afterwards through its chaining setter.
 */
package com.tellenix.bean;

import com.tellenix.enumerate.OrderRouteStatus;

import java.util.List;

/**
 * 用户的图书（实物）订单
 */
public class StuffOrderBean extends God {
    private String basepath;
    private List<BookOrderBean> list;

    public String getBasepath() {
        return basepath;
    }

    public List<BookOrderBean> getList() {
        return list;
    }

    public static class BookOrderBean extends God {
        private String exchangeImg;
        private String exchangeName;
        private String exchangeUrl;
        private String logisticCode;
        private String logisticNo;
        private String logisticName;
        private String payment;
        private String paymentAddr;
        private String money;
        /**
         * 物流状态，即 {@link OrderRouteStatus} 的序号
         */
        private int status;
        /**
         * transient, so Gson skips it when parsing and serializing. It stays null until
         * setEbusinessOrderHandleBean is called after the order is loaded.
         */
        private transient EbusinessOrderHandleBean ebusinessOrderHandleBean;

        public String getExchangeImg() {
            return exchangeImg;
        }

        public void setExchangeImg(String exchangeImg) {
            this.exchangeImg = exchangeImg;
        }

        public String getExchangeName() {
            return exchangeName;
        }

        public String getExchangeUrl() {
            return exchangeUrl;
        }

        public String getLogisticCode() {
            return logisticCode;
        }

        public String getLogisticNo() {
            return logisticNo;
        }

        public String getLogisticName() {
            return logisticName;
        }

        public String getPayment() {
            return payment;
        }

        public String getPaymentAddr() {
            return paymentAddr;
        }

        public String getMoney() {
            return money;
        }

        public OrderRouteStatus getOrderRouteStatus() {
            // status indexes OrderRouteStatus.values() directly, so 0 gives the first constant. A
            // value at or beyond the constant count throws ArrayIndexOutOfBoundsException, so
            // server numbers must follow the enum order.
            return OrderRouteStatus.values()[status];
        }

        public EbusinessOrderHandleBean getEbusinessOrderHandleBean() {
            return ebusinessOrderHandleBean;
        }

        /**
         * Returns this so the attach can be chained, for example while adding the order to a list.
         */
        public BookOrderBean setEbusinessOrderHandleBean(EbusinessOrderHandleBean ebusinessOrderHandleBean) {
            this.ebusinessOrderHandleBean = ebusinessOrderHandleBean;
            return this;
        }
    }
}
