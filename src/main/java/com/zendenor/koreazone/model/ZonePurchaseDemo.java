/*
 * Holds one purchase record as plain string fields, plus nested beans for the brand, its shops,
 * the product and the purchase's coupon rows. Data goes in only through setters and comes back out
 * through getters; no field is validated, parsed or given a default, so any unset field is null.
 * The nested types are inner (non-static) classes, so each must be created from an enclosing
 * ZonePurchaseDemo instance. Four methods, getChangeLoc, getAddress, getName and getDesc, pick one
 * of several prefixed text fields by reading the static Const.language at call time. For any value
 * other than 2, 4 or 5 they use the cn variant.
 */
package com.zendenor.koreazone.model;

import com.zendenor.koreazone.constant.Const;

import java.util.ArrayList;

/**
 * Purchase-level fields sit directly on this class, and the brand, product and coupon data hang
 * off three separate references that are each set on their own. Nothing here checks that these
 * parts describe the same purchase.
 */
public class ZonePurchaseDemo {

    /**
     * A second productCd lives in ProductBean; the two are independent copies, and neither setter
     * updates the other.
     */
    private String productCd;
    private String purchaseNo;
    private String purchaseMemberId;
    private String purchaseMemberNo;
    private String paymentNo;
    private String purchaseDate;
    private String transId;
    
    /**
     * productNm here is a separate field from ProductBean's productNm and from the language
     * variants that ProductBean.getName chooses between, so setting one does not change what the
     * others return.
     */
    private String productNm;
    /**
     * Prices and quantity are kept as strings, and this class does no arithmetic on them. For
     * example, a productPrice of "1000" and a purchaseQty of "3" are stored as given, and
     * paymentPrice is whatever the caller sets, not a product computed here.
     */
    private String productPrice;
    private String purchaseQty;
    private String paymentPrice;
    private String paymentMethod;
    private String purchaseStatus;



    public String getPurchaseMemberId() {
        return purchaseMemberId;
    }

    public void setPurchaseMemberId(String purchaseMemberId) {
        this.purchaseMemberId = purchaseMemberId;
    }

    public String getPurchaseNo() {
        return purchaseNo;
    }

    public void setPurchaseNo(String purchaseNo) {
        this.purchaseNo = purchaseNo;
    }

    public String getProductCd() {
        return productCd;
    }

    public void setProductCd(String productCd) {
        this.productCd = productCd;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getProductNm() {
        return productNm;
    }

    public void setProductNm(String productNm) {
        this.productNm = productNm;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getPurchaseQty() {
        return purchaseQty;
    }

    public void setPurchaseQty(String purchaseQty) {
        this.purchaseQty = purchaseQty;
    }

    public String getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(String paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(String purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    public String getPurchaseMemberNo() {
        return purchaseMemberNo;
    }

    public void setPurchaseMemberNo(String purchaseMemberNo) {
        this.purchaseMemberNo = purchaseMemberNo;
    }

    /**
     * Stays null until setBrandBean is called, so callers of getBrandBean must handle null before
     * calling getChangeLoc or getBrandShopList on it.
     */
    private BrandBean brandBean;


    public BrandBean getBrandBean() {
        return brandBean;
    }

    public void setBrandBean(BrandBean brandBean) {
        this.brandBean = brandBean;
    }

    /**
     * Stays null until setProductBean is called. ProductBean.getName and getDesc can only be
     * reached once it is set.
     */
    private ProductBean productBean;

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    /**
     * Each element carries one set of coupon fields, and the list as a whole holds all coupons for
     * this purchase. The field stays null until setPurchaseCouponList runs, so a purchase with no
     * coupons may show up as either null or an empty list.
     */
    private ArrayList<PurchaseCouponList> purchaseCouponList;
   
    public ArrayList<PurchaseCouponList> getPurchaseCouponList() {
        return purchaseCouponList;
    }

    /**
     * Stores the caller's list reference as is. Later adds or removals made through that reference
     * are visible through getPurchaseCouponList, and the reverse also holds.
     */
    public void setPurchaseCouponList(ArrayList<PurchaseCouponList> purchaseCouponList) {
        this.purchaseCouponList = purchaseCouponList;
    }
    
    /**
     * An inner class, so creating it needs an existing ZonePurchaseDemo, as in outer.new
     * BrandBean(). It has no link back to the outer purchase fields.
     */
    public class BrandBean {

        private String brandId;
        private String brandNm;
        private String exchangeLoc;
        private String brandUrl;
        private String attachFileId;
        private String onsaleCnt;
        private String regSaleCnt;
        private String orderNum;
// 中国 ,台灣,日本,美国
        private String cnBrandNm;
        private String cnExchangeLoc;
        private String twBrandNm;
        private String twExchangeLoc;
        private String jpBrandNm;
        private String jpExchangeLoc;
        private String enBrandNm;
        private String enExchangeLoc;


        /**
         * Shops are nested under the brand, so the shop list moves with the BrandBean it belongs
         * to. The setter stores the given list reference without copying it.
         */
        private ArrayList<BrandShopList> brandShopList;

        public ArrayList<BrandShopList> getBrandShopList() {
            return brandShopList;
        }

        public void setBrandShopList(ArrayList<BrandShopList> brandShopList) {
            this.brandShopList = brandShopList;
        }

        /**
         * Returns the exchange location for the current Const.language. It starts from
         * cnExchangeLoc and overwrites it only for 2 (tw), 5 (jp) or 4 (en). With language 5 the
         * result is jpExchangeLoc; with 1 or 3 it stays cnExchangeLoc. The unprefixed exchangeLoc
         * field is never consulted. If the chosen variant is null, null is returned rather than
         * the cn value.
         */
        public String getChangeLoc(){
            // The "" is overwritten on the next line, so an empty result comes back only if the
            // chosen field itself holds "".
            String bud="";
            bud=cnExchangeLoc;
            // Const.language is read on every call, so the same bean can give different locations
            // before and after the language changes. The checks compare against distinct
            // constants, so at most one branch runs.
            if (Const.language==2){
                bud=twExchangeLoc;
            }else if(Const.language==5){
                bud=jpExchangeLoc;
            }else if (Const.language==4){
                bud=enExchangeLoc;
            }

            return bud;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandNm() {
            return brandNm;
        }

        public void setBrandNm(String brandNm) {
            this.brandNm = brandNm;
        }

        public String getExchangeLoc() {
            return exchangeLoc;
        }

        public void setExchangeLoc(String exchangeLoc) {
            this.exchangeLoc = exchangeLoc;
        }

        public String getBrandUrl() {
            return brandUrl;
        }

        public void setBrandUrl(String brandUrl) {
            this.brandUrl = brandUrl;
        }

        public String getAttachFileId() {
            return attachFileId;
        }

        public void setAttachFileId(String attachFileId) {
            this.attachFileId = attachFileId;
        }

        public String getOnsaleCnt() {
            return onsaleCnt;
        }

        public void setOnsaleCnt(String onsaleCnt) {
            this.onsaleCnt = onsaleCnt;
        }

        public String getRegSaleCnt() {
            return regSaleCnt;
        }

        public void setRegSaleCnt(String regSaleCnt) {
            this.regSaleCnt = regSaleCnt;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getCnBrandNm() {
            return cnBrandNm;
        }

        public void setCnBrandNm(String cnBrandNm) {
            this.cnBrandNm = cnBrandNm;
        }

        public String getCnExchangeLoc() {
            return cnExchangeLoc;
        }

        public void setCnExchangeLoc(String cnExchangeLoc) {
            this.cnExchangeLoc = cnExchangeLoc;
        }

        public String getTwBrandNm() {
            return twBrandNm;
        }

        public void setTwBrandNm(String twBrandNm) {
            this.twBrandNm = twBrandNm;
        }

        public String getTwExchangeLoc() {
            return twExchangeLoc;
        }

        public void setTwExchangeLoc(String twExchangeLoc) {
            this.twExchangeLoc = twExchangeLoc;
        }

        public String getJpBrandNm() {
            return jpBrandNm;
        }

        public void setJpBrandNm(String jpBrandNm) {
            this.jpBrandNm = jpBrandNm;
        }

        public String getJpExchangeLoc() {
            return jpExchangeLoc;
        }

        public void setJpExchangeLoc(String jpExchangeLoc) {
            this.jpExchangeLoc = jpExchangeLoc;
        }

        public String getEnBrandNm() {
            return enBrandNm;
        }

        public void setEnBrandNm(String enBrandNm) {
            this.enBrandNm = enBrandNm;
        }

        public String getEnExchangeLoc() {
            return enExchangeLoc;
        }

        public void setEnExchangeLoc(String enExchangeLoc) {
            this.enExchangeLoc = enExchangeLoc;
        }
    }

    /**
     * Also an inner class of ZonePurchaseDemo, not of BrandBean, even though BrandBean holds the
     * list of them. Instances are created from the outer purchase object.
     */
    public class BrandShopList {
        /**
         * Repeats the brand id held by BrandBean. Nothing here checks that a shop's brandId
         * matches the BrandBean whose list contains it.
         */
        private String brandId;
        private String brandShopId;
        private String shopNm;
        private String shopAddr;
        private String orderNum;
        private String regMemberNo;
        private String regDate;
        //中国 ,台灣,日本,美国
        private String cnShopNm;
        private String cnShopAddr;
        private String twShopNm;
        private String twShopAddr;
        private String jpShopNm;
        private String jpShopAddr;
        private String enShopNm;
        private String enShopAddr;

        /**
         * Chooses the shop address by Const.language with the same mapping as getChangeLoc: 2
         * gives tw, 5 gives jp, 4 gives en, and anything else gives cn. It reads through the
         * getters rather than the fields directly, and it ignores the unprefixed shopAddr. A null
         * in the chosen variant is returned as null.
         */
        public String getAddress(){
            // The initial "" is replaced at once by the cn address, so it never reaches the caller
            // on its own.
            String bud="";
            bud=getCnShopAddr();
            if (Const.language==2){
                bud=getTwShopAddr();
            }else if(Const.language==5){
                bud=getJpShopAddr();
            }else if (Const.language==4){
                bud=getEnShopAddr();
            }

            return  bud;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandShopId() {
            return brandShopId;
        }

        public void setBrandShopId(String brandShopId) {
            this.brandShopId = brandShopId;
        }

        public String getShopNm() {
            return shopNm;
        }

        public void setShopNm(String shopNm) {
            this.shopNm = shopNm;
        }

        public String getShopAddr() {
            return shopAddr;
        }

        public void setShopAddr(String shopAddr) {
            this.shopAddr = shopAddr;
        }

        public String getCnShopNm() {
            return cnShopNm;
        }

        public void setCnShopNm(String cnShopNm) {
            this.cnShopNm = cnShopNm;
        }

        public String getCnShopAddr() {
            return cnShopAddr;
        }

        public void setCnShopAddr(String cnShopAddr) {
            this.cnShopAddr = cnShopAddr;
        }

        public String getTwShopNm() {
            return twShopNm;
        }

        public void setTwShopNm(String twShopNm) {
            this.twShopNm = twShopNm;
        }

        public String getTwShopAddr() {
            return twShopAddr;
        }

        public void setTwShopAddr(String twShopAddr) {
            this.twShopAddr = twShopAddr;
        }

        public String getJpShopNm() {
            return jpShopNm;
        }

        public void setJpShopNm(String jpShopNm) {
            this.jpShopNm = jpShopNm;
        }

        public String getJpShopAddr() {
            return jpShopAddr;
        }

        public void setJpShopAddr(String jpShopAddr) {
            this.jpShopAddr = jpShopAddr;
        }

        public String getEnShopNm() {
            return enShopNm;
        }

        public void setEnShopNm(String enShopNm) {
            this.enShopNm = enShopNm;
        }

        public String getEnShopAddr() {
            return enShopAddr;
        }

        public void setEnShopAddr(String enShopAddr) {
            this.enShopAddr = enShopAddr;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getRegMemberNo() {
            return regMemberNo;
        }

        public void setRegMemberNo(String regMemberNo) {
            this.regMemberNo = regMemberNo;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }
    }

    /**
     * Product details copied per purchase, including price, VAT, selling price and the relevant
     * dates. All are held as strings, with no format check, so date or amount parsing is left to
     * callers.
     */
    public class ProductBean{

        private String productCd;
        private String productNm;
        private String supplyNm;
        private String productDesc;
        private String productStatus;
        private String limitDate;
        private String productBranch2;
        private String productBranch1;
        private String productImgUrl;
        /**
         * productPrice and productVat are stored separately from productSellingPrice and
         * productSellingVat. No total is derived from them in this class.
         */
        private String productPrice;
        private String productVat;
        private String productSellingPrice;
        private String productSellingVat;
        private String sellingEndDate;
        /**
         * couponExpiredDate is stored on the product, not on each coupon row. Every
         * PurchaseCouponList entry therefore has no expiry of its own here.
         */
        private String couponExpiredDate;
        //中国 ,台灣,日本,美国
        private String cnProductNm;
        private String cnProductDesc;
        private String twProductNm;
        private String twProductDesc;
        private String jpProductNm;
        private String jpProductDesc;
        private String enProductNm;
        private String enProductDesc;
        /**
         * Returns the product name for the current Const.language: 2 gives twProductNm, 5 gives
         * jpProductNm, 4 gives enProductNm, and any other value, such as 1, gives cnProductNm.
         * There is no fallback to cn when the chosen variant is null.
         */
        public String getName(){

            // The "" default is overwritten on the next line, so the result is always one of the
            // four prefixed fields, null included.
            String productName = "";
            productName = cnProductNm;
            if (Const.language == 2) {
                productName = twProductNm;
            } else if (Const.language == 5) {
                productName = jpProductNm;
            } else if (Const.language == 4) {
                productName = enProductNm;
            }
            return productName;
        }
        /**
         * Same selection as getName, applied to the description variants. Language 4 returns
         * enProductDesc even if it is null or empty while cnProductDesc has text.
         */
        public String getDesc(){

            // This local variable shadows the productDesc field. The method therefore never reads
            // or changes the unprefixed description.
            String productDesc = "";
            productDesc = cnProductDesc;
            if (Const.language == 2) {
                productDesc = twProductDesc;
            } else if (Const.language == 5) {
                productDesc = jpProductDesc;
            } else if (Const.language == 4) {
                productDesc = enProductDesc;
            }
            return productDesc;
        }

        public String getCnProductNm() {
            return cnProductNm;
        }

        public void setCnProductNm(String cnProductNm) {
            this.cnProductNm = cnProductNm;
        }

        public String getCnProductDesc() {
            return cnProductDesc;
        }

        public void setCnProductDesc(String cnProductDesc) {
            this.cnProductDesc = cnProductDesc;
        }

        public String getTwProductNm() {
            return twProductNm;
        }

        public void setTwProductNm(String twProductNm) {
            this.twProductNm = twProductNm;
        }

        public String getTwProductDesc() {
            return twProductDesc;
        }

        public void setTwProductDesc(String twProductDesc) {
            this.twProductDesc = twProductDesc;
        }

        public String getJpProductNm() {
            return jpProductNm;
        }

        public void setJpProductNm(String jpProductNm) {
            this.jpProductNm = jpProductNm;
        }

        public String getJpProductDesc() {
            return jpProductDesc;
        }

        public void setJpProductDesc(String jpProductDesc) {
            this.jpProductDesc = jpProductDesc;
        }

        public String getEnProductNm() {
            return enProductNm;
        }

        public void setEnProductNm(String enProductNm) {
            this.enProductNm = enProductNm;
        }

        public String getEnProductDesc() {
            return enProductDesc;
        }

        public void setEnProductDesc(String enProductDesc) {
            this.enProductDesc = enProductDesc;
        }

        public String getProductCd() {
            return productCd;
        }

        public void setProductCd(String productCd) {
            this.productCd = productCd;
        }

        public String getProductNm() {
            return productNm;
        }

        public void setProductNm(String productNm) {
            this.productNm = productNm;
        }

        public String getSupplyNm() {
            return supplyNm;
        }

        public void setSupplyNm(String supplyNm) {
            this.supplyNm = supplyNm;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public String getProductStatus() {
            return productStatus;
        }

        public void setProductStatus(String productStatus) {
            this.productStatus = productStatus;
        }

        public String getLimitDate() {
            return limitDate;
        }

        public void setLimitDate(String limitDate) {
            this.limitDate = limitDate;
        }

        public String getProductBranch2() {
            return productBranch2;
        }

        public void setProductBranch2(String productBranch2) {
            this.productBranch2 = productBranch2;
        }

        public String getProductBranch1() {
            return productBranch1;
        }

        public void setProductBranch1(String productBranch1) {
            this.productBranch1 = productBranch1;
        }

        public String getProductImgUrl() {
            return productImgUrl;
        }

        public void setProductImgUrl(String productImgUrl) {
            this.productImgUrl = productImgUrl;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getProductVat() {
            return productVat;
        }

        public void setProductVat(String productVat) {
            this.productVat = productVat;
        }

        public String getProductSellingPrice() {
            return productSellingPrice;
        }

        public void setProductSellingPrice(String productSellingPrice) {
            this.productSellingPrice = productSellingPrice;
        }

        public String getProductSellingVat() {
            return productSellingVat;
        }

        public void setProductSellingVat(String productSellingVat) {
            this.productSellingVat = productSellingVat;
        }

        public String getSellingEndDate() {
            return sellingEndDate;
        }

        public void setSellingEndDate(String sellingEndDate) {
            this.sellingEndDate = sellingEndDate;
        }

        public String getCouponExpiredDate() {
            return couponExpiredDate;
        }

        public void setCouponExpiredDate(String couponExpiredDate) {
            this.couponExpiredDate = couponExpiredDate;
        }
    }

    /**
     * Despite the name, each instance is a single coupon row. The outer purchase keeps many of
     * them in an ArrayList.
     */
    public class PurchaseCouponList {

        private String trId;
        /**
         * Repeats the outer purchase number. Nothing here checks that a coupon's purchaseNo
         * matches the ZonePurchaseDemo holding it.
         */
        private String purchaseNo;
        /**
         * couponStatus and couponStatusTxt are set independently, and no mapping between the code
         * and its text is applied here.
         */
        private String couponStatus;
        private String couponStatusTxt;
        /**
         * Stored and returned as the exact string given, with no masking or formatting.
         */
        private String pinNo;
        private String ctrId;
        /**
         * Holds the image location as a plain string. This class does not load or check it.
         */
        private String couponImgUrl;

        public String getTrId() {
            return trId;
        }

        public void setTrId(String trId) {
            this.trId = trId;
        }

        public String getPurchaseNo() {
            return purchaseNo;
        }

        public void setPurchaseNo(String purchaseNo) {
            this.purchaseNo = purchaseNo;
        }

        public String getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(String couponStatus) {
            this.couponStatus = couponStatus;
        }

        public String getCouponStatusTxt() {
            return couponStatusTxt;
        }

        public void setCouponStatusTxt(String couponStatusTxt) {
            this.couponStatusTxt = couponStatusTxt;
        }

        public String getPinNo() {
            return pinNo;
        }

        public void setPinNo(String pinNo) {
            this.pinNo = pinNo;
        }

        public String getCtrId() {
            return ctrId;
        }

        public void setCtrId(String ctrId) {
            this.ctrId = ctrId;
        }

        public String getCouponImgUrl() {
            return couponImgUrl;
        }

        public void setCouponImgUrl(String couponImgUrl) {
            this.couponImgUrl = couponImgUrl;
        }
    }

}
