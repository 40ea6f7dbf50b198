/*
 * Keeps one shared, in-memory slot for each kind of parsed server response or app value, such as
 * the user, nearby cars, orders, coupons, bills and the map position, so one part of the app can
 * store a result and another can read it later. Callers reach the single object through
 * getInstance and then pair each setter with its getter. Every slot starts null and holds only the
 * last reference stored, with no copying, so a reader sees the most recent object, including later
 * changes made to that same object.
 */
package com.orange.rentCar.application;

import com.baidu.mapapi.model.LatLng;
import com.orange.rentCar.bean.AreaBean;
import com.orange.rentCar.bean.BillBean;
import com.orange.rentCar.bean.CarBean;
import com.orange.rentCar.bean.CarByRankBean;
import com.orange.rentCar.bean.CarDetailBean;
import com.orange.rentCar.bean.CarIllegalBean;
import com.orange.rentCar.bean.CheckQrBean;
import com.orange.rentCar.bean.CouponBean;
import com.orange.rentCar.bean.MycarBean;
import com.orange.rentCar.bean.NewsBean;
import com.orange.rentCar.bean.OrderStateBean;
import com.orange.rentCar.bean.PriceBean;
import com.orange.rentCar.bean.RankBean;
import com.orange.rentCar.bean.RentDetailBean;
import com.orange.rentCar.bean.ReturnCarBean;
import com.orange.rentCar.bean.SiteBean;
import com.orange.rentCar.bean.SubmitOrderBean;
import com.orange.rentCar.bean.TimeDelayBean;
import com.orange.rentCar.bean.UserBean;
import com.orange.rentCar.bean.VerifyCodeBean;

/**
 * Besides the private slots, it exposes a public String field jinE with no accessor, which is read
 * and written directly and is null until assigned. No method here clears the slots as a group; a
 * slot is emptied only by passing null to its setter.
 */
public class OrangeDataManage {
    /**
     * Created by the first getInstance call and null until then.
     */
    private static OrangeDataManage instance = null;
    private MycarBean mycarbean;
    private AreaBean areaBean;
    private CarBean carBean;
    private CarByRankBean carByRankBean;
    private CarDetailBean carDetailBean;
    private TimeDelayBean timeDelayBean;
    private SubmitOrderBean submitOrderBean;
    /**
     * orderStateBean, orderList and orderCurrent share the type OrderStateBean but are independent
     * slots. Storing into one leaves the other two unchanged, so a caller must use the setter
     * whose getter the reading code calls.
     */
    private OrderStateBean orderStateBean;
    private CheckQrBean checkQrBean;
    private ReturnCarBean returnCarBean;
    private OrderStateBean orderList; // 订单列表
    private OrderStateBean orderCurrent; // 当前订单
    private CouponBean couponBean; // 优惠券
    private BillBean billBean; // 消费记录
    private CarIllegalBean carillegalbean;

    public NewsBean getNewsBean() {
        return newsBean;
    }

    public void setNewsBean(NewsBean newsBean) {
        this.newsBean = newsBean;
    }

    private NewsBean newsBean;

    public RentDetailBean getRentDetailBean() {
        return rentDetailBean;
    }

    public void setRentDetailBean(RentDetailBean rentDetailBean) {
        this.rentDetailBean = rentDetailBean;
    }

    private RentDetailBean rentDetailBean;

    /**
     * Returns the stored map coordinate, or null if none has been set; code that works around this
     * position must handle null.
     */
    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    private LatLng latLng;


    public PriceBean getPriceBean() {
        return priceBean;
    }

    public void setPriceBean(PriceBean priceBean) {
        this.priceBean = priceBean;
    }

    private PriceBean priceBean;

    public RankBean getRankBean() {
        return rankBean;
    }

    /**
     * Overwrites any earlier rank result; the previous object is dropped from this slot.
     */
    public void setRankBean(RankBean rankBean) {
        this.rankBean = rankBean;
    }

    private RankBean rankBean;

    public SiteBean getSiteBean() {
        return siteBean;
    }

    public void setSiteBean(SiteBean siteBean) {
        this.siteBean = siteBean;
    }

    private SiteBean siteBean;

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    private UserBean userBean;

    /**
     * The first call builds the object and stores it in instance, and every later call returns
     * that same object. Values set through it are therefore visible to any caller. For example,
     * setUserBean(u) on one screen followed by getInstance().getUserBean() on another returns the
     * same u.
     */
    public static OrangeDataManage getInstance() {
        if (instance == null) {
            instance = new OrangeDataManage();
        }
        return instance;
    }

    /**
     * verifyCodeBean and regitBean both hold VerifyCodeBean objects in separate slots, so storing
     * one does not overwrite the other.
     */
    private VerifyCodeBean verifyCodeBean;

    public VerifyCodeBean getVerifyCodeBean() {
        return verifyCodeBean;
    }

    public void setVerifyCodeBean(VerifyCodeBean verifyCodeBean) {
        this.verifyCodeBean = verifyCodeBean;
    }

    /**
     * Reads the regitBean slot, which is independent of getVerifyCodeBean.
     */
    public VerifyCodeBean getRegitBean() {
        return regitBean;
    }

    public void setRegitBean(VerifyCodeBean regitBean) {
        this.regitBean = regitBean;
    }

    private VerifyCodeBean regitBean;

    /**
     * 根据guid获取对应城市信息
     *
     * @return the areaBean
     */
    public AreaBean getAreaBean() {
        // Returns the stored reference itself, not a copy, so edits a reader makes to the bean are
        // seen by every later reader of this slot.
        return areaBean;
    }

    /**
     * 根据guid获取对应城市信息
     *
     * @param areaBean the areaBean to set
     */
    public void setAreaBean(AreaBean areaBean) {
        this.areaBean = areaBean;
    }

    /**
     * 得到获取附近的车
     *
     * @return the carBean
     */
    public CarBean getCarBean() {
        return carBean;
    }

    /**
     * 设置获取附近的车
     *
     * @param carBean the carBean to set
     */
    public void setCarBean(CarBean carBean) {
        // Replaces the previous nearby-car result entirely; the earlier list is not merged in.
        this.carBean = carBean;
    }

    /**
     * 得到首页根据等级选车推荐的车辆
     *
     * @return the carByRankBean
     */
    public CarByRankBean getCarByRankBean() {
        return carByRankBean;
    }

    /**
     * 设置首页根据等级选车推荐的车辆
     *
     * @param carByRankBean the carByRankBean to set
     */
    public void setCarByRankBean(CarByRankBean carByRankBean) {
        this.carByRankBean = carByRankBean;
    }

    /**
     * 得到周边车辆的详细信息
     *
     * @return the carDetailBean
     */
    public CarDetailBean getCarDetailBean() {
        return carDetailBean;
    }

    /**
     * 设置周边车辆的详细信息
     *
     * @param carDetailBean the carDetailBean to set
     */
    public void setCarDetailBean(CarDetailBean carDetailBean) {
        this.carDetailBean = carDetailBean;
    }

    /**
     * 得到预定延时的返回信息
     *
     * @return the timeDelayBean
     */
    public TimeDelayBean getTimeDelayBean() {
        return timeDelayBean;
    }

    /**
     * 设置预定延时的返回信息
     *
     * @param timeDelayBean the timeDelayBean to set
     */
    public void setTimeDelayBean(TimeDelayBean timeDelayBean) {
        // Each new delay response overwrites the last one, so only the most recent is kept.
        this.timeDelayBean = timeDelayBean;
    }

    /**
     * 得到提交订单后返回的信息
     *
     * @return the submitOrderBean
     */
    public SubmitOrderBean getSubmitOrderBean() {
        return submitOrderBean;
    }

    /**
     * 设置提交订单后返回的信息
     *
     * @param submitOrderBean the submitOrderBean to set
     */
    public void setSubmitOrderBean(SubmitOrderBean submitOrderBean) {
        this.submitOrderBean = submitOrderBean;
    }

    /**
     * 得到当前订单的信息
     *
     * @return the orderStateBean
     */
    public OrderStateBean getOrderStateBean() {
        // Null until setOrderStateBean runs; getOrderList and getOrderCurrent never fall back to
        // this slot.
        return orderStateBean;
    }

    /**
     * 设置当前订单的信息
     *
     * @param orderStateBean the orderStateBean to set
     */
    public void setOrderStateBean(OrderStateBean orderStateBean) {
        this.orderStateBean = orderStateBean;
    }

    /**
     * 得到二维码验证的数据
     *
     * @return the checkQrBean
     */
    public CheckQrBean getCheckQrBean() {
        return checkQrBean;
    }

    /**
     * 设置二维码验证的数据
     *
     * @param checkQrBean the checkQrBean to set
     */
    public void setCheckQrBean(CheckQrBean checkQrBean) {
        this.checkQrBean = checkQrBean;
    }

    /**
     * 得到还车后订单详情的接口
     *
     * @return the returnCarBean
     */
    public ReturnCarBean getReturnCarBean() {
        return returnCarBean;
    }

    /**
     * 设置还车后订单详情的接口
     *
     * @param returnCarBean the returnCarBean to set
     */
    public void setReturnCarBean(ReturnCarBean returnCarBean) {
        this.returnCarBean = returnCarBean;
    }

    /**
     * 得到订单
     *
     * @return the orderList
     */
    public OrderStateBean getOrderList() {
        return orderList;
    }

    /**
     * 设置订单
     *
     * @param orderList the orderList to set
     */
    public void setOrderList(OrderStateBean orderList) {
        this.orderList = orderList;
    }

    /**
     * 得到当前订单
     *
     * @return the orderCurrent
     */
    public OrderStateBean getOrderCurrent() {
        return orderCurrent;
    }

    /**
     * 设置当前订单
     *
     * @param orderCurrent the orderCurrent to set
     */
    public void setOrderCurrent(OrderStateBean orderCurrent) {
        this.orderCurrent = orderCurrent;
    }

    /**
     * 得到优惠券列表
     *
     * @return the couponBean
     */
    public CouponBean getCouponBean() {
        return couponBean;
    }

    /**
     * 设置优惠券列表
     *
     * @param couponBean the couponBean to set
     */
    public void setCouponBean(CouponBean couponBean) {
        this.couponBean = couponBean;
    }

    /**
     * 得到消费记录列表
     *
     * @return the billBean
     */
    public BillBean getBillBean() {
        return billBean;
    }

    /**
     * 设置消费记录列表
     *
     * @param billBean the billBean to set
     */
    public void setBillBean(BillBean billBean) {
        this.billBean = billBean;
    }

    /**
     * Backed by the field mycarbean and null until setMycarBean is called.
     */
    public MycarBean getMycarBean() {
        return mycarbean;
    }

    public void setMycarBean(MycarBean mycarbean) {

        this.mycarbean = mycarbean;
    }

    public CarIllegalBean getCarIllegalBean() {
        return carillegalbean;
    }

    /**
     * Stores the reference as given; passing null clears the slot for every caller.
     */
    public void setCarIllegalBean(CarIllegalBean carillegalbean) {

        this.carillegalbean = carillegalbean;
    }

    /**
     * 交易金额
     */
    public String jinE;
}
