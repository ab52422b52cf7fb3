/*
 * Spring configuration that registers a single bean, a MyBatis-Plus PaginationInterceptor built
 * with its no-argument constructor from a factory method marked deprecated.
 */
package com.braletor.work.todo.dao.config;

import com.baomidou.mybatisplus.extension.plugins.PaginationInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 对数据持久化层配置bean
 *
 */
@Configuration
public class DaoConfigurationBean {


  /**
   * 分页插件, 使用默认的参数
   */
  @Bean
  @Deprecated
  public PaginationInterceptor paginationInterceptor() {
    return new PaginationInterceptor(); // 为查询做分页处理, 底层自动会加上 limit 语法
  }


}
