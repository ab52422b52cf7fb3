/*
 * MyBatis mapper for stored phone verification-code records, adding a display label and a lookup
 * of the records that match both a phone number and a code.
 */
package com.braletor.work.todo.dao.site;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.ClientPhoneValidateCodeRecordDbto;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 客户端向服务发送手机短信验证码的记录 <br/>
 * 类型范型 {@link ClientPhoneValidateCodeRecordDbto} : 创建实体的类型
 *
 */
@Mapper
public interface ClientPhoneValidateCodeRecordDao extends BaseIdDateDao<ClientPhoneValidateCodeRecordDbto> {


  public default String showDataRecordName() {
    return "手机验证码记录";
  }


  /** 根据手机号码和验证码查询匹配的验证码记录 */
  public default List<ClientPhoneValidateCodeRecordDbto> selectMatchValidateCode(final String phone, final String code) {
    // The two equality conditions are joined with AND, so a record must match the phone and the
    // code together.
    final LambdaQueryWrapper<ClientPhoneValidateCodeRecordDbto> query = new LambdaQueryWrapper<ClientPhoneValidateCodeRecordDbto>()
      .eq(ClientPhoneValidateCodeRecordDbto::getPhone, phone)
      .eq(ClientPhoneValidateCodeRecordDbto::getCode, code);
    // Returns every match as a list, which may be empty or hold several records, since uniqueness
    // is not enforced here.
    return selectList(query);
  }






}
