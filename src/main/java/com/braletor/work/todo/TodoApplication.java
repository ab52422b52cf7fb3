/*
 * Starts Spring Boot with component scanning over this project and the actable manager package,
 * and mapper scanning over this project's dao package plus the packages matched by the actable dao
 * pattern.
 */
package com.braletor.work.todo;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 启动类: Spring 创建服务与 MyBatis-Plus 的 dao, actable 在启动时按表类创建或更新数据表
 */
@SpringBootApplication(scanBasePackages = {"com.braletor.work.todo", "com.gitee.sunchenbin.mybatis.actable.manager"})
@MapperScan({"com.braletor.work.todo.dao", "com.gitee.sunchenbin.mybatis.actable.dao.*"})
public class TodoApplication {

    public static void main(final String[] args) {
        SpringApplication.run(TodoApplication.class, args);
    }

}
