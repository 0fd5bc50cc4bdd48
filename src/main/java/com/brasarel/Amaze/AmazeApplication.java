/*
 * Starts the Spring Boot application, which scans this package and its subpackages for components.
 */
package com.brasarel.Amaze;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class AmazeApplication {

	public static void main(String[] args) {
		SpringApplication.run(AmazeApplication.class, args);
	}

}
