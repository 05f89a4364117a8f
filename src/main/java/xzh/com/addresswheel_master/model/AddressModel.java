/*
 * Root object whose single field maps the JSON key Result.
 */
package xzh.com.addresswheel_master.model;

/**
 * 地址数据文件（assets/address.txt）的根
 */
public class AddressModel {
    public AddressDtailsEntity Result;
}
