/*
 * Empty class; it declares no fields or methods, so its instances carry no data.
 */
package com.lanvilix.zhenlian.user.wallet.bean;

public class BankCard {
}
