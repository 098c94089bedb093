/*
 * Remote service exported in group "api", version 3.0.0. It prints the "apibody" entry of the
 * request map and returns a fixed map with "message" and "body" entries, whatever the input holds.
 */
package com.welridor.order.out.api.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.order.out.api.WelridorApiIDemoService;

import java.util.HashMap;
import java.util.Map;

@Service(interfaceClass = WelridorApiIDemoService.class, group = "api" ,version = "3.0.0")
public class WelridorApiIDemoServiceImpl implements WelridorApiIDemoService{


	@Override
	public Map<String, String> execute(Map<String, String> paraMap) {
		
		System.out.println(paraMap.get("apibody"));
		Map<String, String> map = new HashMap<String,String>();
		map.put("message", "执行成功！");
		map.put("body","{111111111111}");
		return map;
	}

}
