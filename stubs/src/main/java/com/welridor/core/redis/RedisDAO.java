// Stand-in for the framework's Redis access (com.welridor.core): keys with a time to live.
package com.welridor.core.redis;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

public class RedisDAO {

	private final JedisPool jedisPool;

	public RedisDAO(JedisPool jedisPool) {
		this.jedisPool = jedisPool;
	}

	public boolean exists(String key) {
		try (Jedis jedis = jedisPool.getResource()) {
			return Boolean.TRUE.equals(jedis.exists(key));
		}
	}

	/** Sets the key to the value; it expires after the given number of seconds. */
	public void setValue(String key, String value, long seconds) {
		try (Jedis jedis = jedisPool.getResource()) {
			jedis.setex(key, seconds, value);
		}
	}
}
