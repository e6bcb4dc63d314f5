/*
 * Holds at most one of a car, driver or company team record so history entries of all three kinds
 * can share one type. Each setter stores its argument, clears the other two and returns this for
 * chaining; the name, id and data getters return from the first non-null field in the order cars,
 * drivers, companyTeamWork.
 */
package com.galmeza.meiwenti_transport.client.entity;

import com.me.publiclibrary.entity.EntityCars;
import com.me.publiclibrary.entity.EntityCompanyTeamWork;
import com.me.publiclibrary.entity.EntityDrivers;

public class HistoryScreen {
    private EntityCars cars;
    private EntityDrivers drivers;
    private EntityCompanyTeamWork companyTeamWork;
    /**
     * 获取车辆、人员 车牌号、姓名、公司名称 name
     */
    public String getScreenName() {
        // A car is named by its licence number, a driver or team by its name.
        if (cars != null) return cars.getLic_number();
        if (drivers != null) return drivers.getName();
        return companyTeamWork.getName();

    }

    public String getScreenId() {
        if (cars != null) return cars.getId();
        if (drivers != null) return drivers.getId();
        return companyTeamWork.getId();

    }

    /**
     * Clearing the other two keeps the getters' priority order from returning an older selection.
     */
    public HistoryScreen setCars(EntityCars cars) {
        this.cars = cars;
        this.drivers = null;
        this.companyTeamWork = null;
        return this;
    }

    public HistoryScreen setDrivers(EntityDrivers drivers) {
        this.drivers = drivers;
        this.cars = null;
        this.companyTeamWork = null;
        return this;
    }

    public HistoryScreen setCompanyTeamWork(EntityCompanyTeamWork companyTeamWork) {
        this.companyTeamWork = companyTeamWork;
        this.drivers = null;
        this.cars = null;
        return this;
    }
    public Object getData(){
        if (cars != null) return cars;
        if (drivers != null) return drivers;
        return companyTeamWork;
    }
    public EntityCars getCars() {
        return cars;
    }

    public EntityDrivers getDrivers() {
        return drivers;
    }

    public EntityCompanyTeamWork getCompanyTeamWork() {
        return companyTeamWork;
    }
}
