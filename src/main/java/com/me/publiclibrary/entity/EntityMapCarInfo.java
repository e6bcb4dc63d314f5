package com.me.publiclibrary.entity;

import java.io.Serializable;

/**
 * Describe:地图上的一辆车 (an entry of EntityCarsInfo's kc_data, zc_data or xz_data). Nothing reads
 * its fields yet, so none are declared.
 */
public class EntityMapCarInfo implements Serializable {
}
