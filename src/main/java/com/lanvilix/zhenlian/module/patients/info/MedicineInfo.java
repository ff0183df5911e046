/*
 * Models one medicine as stock, cart and prescription screens use it: ids, names and search
 * strings, units, stock counts, prices, and display fields prefixed appShow. Fields in the
 * backend's shape are read-only. The display fields, the pack-unit flag, purchase number, usage
 * text, ddds and add time have setters, so screens can annotate an instance in place.
 * FragmentMedicine stores these objects by reference in its cart, so its setter calls change the
 * same instance its list shows.
 */
package com.lanvilix.zhenlian.module.patients.info;

/**
 * 药品（库存、采购车、处方中的一味药）
 */
public class MedicineInfo {

    private String id;
    /**
     * Two separate ids. FragmentMedicine keys its cart on medicinalId in modes 0 and 3 and on
     * medicineId otherwise, and a null id there makes all such medicines share one cart entry.
     */
    private String medicineId;
    private String medicinalId;
    private String fullName;
    private String commodityName;
    private String fullInitials;
    private String fullPinyin;
    private String barCode;
    /**
     * FragmentMedicine compares typeName with its last value to decide when the cart popup
     * reselects its category.
     */
    private String typeName;
    private String manufacturer;
    private String appShowPurchaseSpec;
    /**
     * packUnit and unit name the pack and smaller units. unitNo counts small units per pack and is
     * the divisor in FragmentMedicine.showPrices.
     */
    private String packUnit;
    private String unit;
    private String appShowStockUnit;
    private int unitNo;
    private int stock;
    private int beforeCount;
    private int afterCount;
    private int saleType;
    private int splitStatus;
    /**
     * An int flag where 1 means prices and stock unit are shown per pack. FragmentMedicine sets it
     * to 1 when a medicine enters the cart.
     */
    private int isShowPackUnit;
    /**
     * Has a setter but no getter in this class. FragmentMedicine keeps it equal to the cart count
     * outside mode 0.
     */
    private int appPurchaseNum;
    private double retailPrice;
    private double purchasePrice;
    /**
     * Derived from retailPrice and purchasePrice divided by units per shown unit. FragmentMedicine
     * treats both being 0 as a sign to recompute on event 510.
     */
    private double appShowRetailPrice;
    private double appShowPurchasePrice;
    private double equivalent;
    private double netWeight;
    private String ddds;
    private String medicineUsage;
    /**
     * Epoch milliseconds from System.currentTimeMillis, stamped when FragmentMedicine first adds
     * the medicine to its cart; 0 until set.
     */
    private long addtime;

    public String getId() {
        return id;
    }

    public String getMedicineId() {
        return medicineId;
    }

    public String getMedicinalId() {
        return medicinalId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getFullInitials() {
        return fullInitials;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public String getBarCode() {
        return barCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getAppShowPurchaseSpec() {
        return appShowPurchaseSpec;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public String getUnit() {
        return unit;
    }

    public String getAppShowStockUnit() {
        return appShowStockUnit;
    }

    public void setAppShowStockUnit(String appShowStockUnit) {
        this.appShowStockUnit = appShowStockUnit;
    }

    public int getUnitNo() {
        return unitNo;
    }

    public int getStock() {
        return stock;
    }

    public int getBeforeCount() {
        return beforeCount;
    }

    public int getAfterCount() {
        return afterCount;
    }

    public int getSaleType() {
        return saleType;
    }

    public int getSplitStatus() {
        return splitStatus;
    }

    public int getIsShowPackUnit() {
        return isShowPackUnit;
    }

    public void setIsShowPackUnit(int isShowPackUnit) {
        this.isShowPackUnit = isShowPackUnit;
    }

    public void setAppPurchaseNum(int appPurchaseNum) {
        this.appPurchaseNum = appPurchaseNum;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public double getAppShowRetailPrice() {
        return appShowRetailPrice;
    }

    public void setAppShowRetailPrice(double appShowRetailPrice) {
        this.appShowRetailPrice = appShowRetailPrice;
    }

    public double getAppShowPurchasePrice() {
        return appShowPurchasePrice;
    }

    public void setAppShowPurchasePrice(double appShowPurchasePrice) {
        this.appShowPurchasePrice = appShowPurchasePrice;
    }

    public double getEquivalent() {
        return equivalent;
    }

    public double getNetWeight() {
        return netWeight;
    }

    public String getDdds() {
        return ddds;
    }

    public void setDdds(String ddds) {
        this.ddds = ddds;
    }

    public String getMedicineUsage() {
        return medicineUsage;
    }

    public void setMedicineUsage(String medicineUsage) {
        this.medicineUsage = medicineUsage;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }
}
