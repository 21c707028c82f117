/*
 * One product line inside an order's prodGroupList, holding id, name, price, image URL and count.
 * Gson sets it from the @Expose fields, and it is read through getters.
 */
package com.lanritia.android.hyt.bean.order;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @description 商品群组实体类
 */
public class OrderProductGroupBean implements Serializable {
  private static final long serialVersionUID = -3491308691636258059L;

  @Expose
  private String id;// 商品编号

  @Expose
  private String name;// 商品名称

  @Expose
  private String price;// 商品金额
  
  @Expose
  private String prodImgUrl;// 商品图片
  
  /**
   * Primitive int, so a reply without a count leaves 0 rather than null; price is a String and
   * must be parsed before multiplying by it.
   */
  @Expose
  private int count;// 商品数量
  
  /**
   * @return 商品编号
   */
  public String getId() {
    return id;
  }

  /**
   * @return 商品名称
   */
  public String getName() {
    return name;
  }

  /**
   * @return 商品金额
   */
  public String getPrice() {
    return price;
  }
  
  /**
   * @return 商品图片
   */
  public String getProdImgUrl() {
    return prodImgUrl;
  }
  
  /**
   * @return 商品数量
   */
  public int getCount() {
    return count;
  }

  @Override
  public String toString() {
    return "OrderProductGroupBean [id=" + id + ", name=" + name + ", price=" + price +
      ", prodImgUrl=" + prodImgUrl + ", count=" + count + "]";
  }

}
