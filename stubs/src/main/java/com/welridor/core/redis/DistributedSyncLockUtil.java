// Stand-in for the framework's distributed lock (com.welridor.core): non-blocking Redis locks owned by the locking thread.
package com.welridor.core.redis;

import java.util.Collections;
import java.util.UUID;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.params.SetParams;

public class DistributedSyncLockUtil {

	/** A lock left behind by a stopped process expires after this many seconds. */
	private static final long TTL_SECONDS = 600L;

	private static final String PREFIX = "lock:";

	private static final String RELEASE = "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end";

	private final String node = UUID.randomUUID().toString();

	private final JedisPool jedisPool;

	public DistributedSyncLockUtil(JedisPool jedisPool) {
		this.jedisPool = jedisPool;
	}

	/** Takes the lock at once when it is free; false when another holds it. */
	public boolean lock(String key) {
		try (Jedis jedis = jedisPool.getResource()) {
			return "OK".equals(jedis.set(PREFIX + key, owner(), SetParams.setParams().nx().ex(TTL_SECONDS)));
		}
	}

	/** Releases the lock only when this thread holds it. */
	public void unlock(String key) {
		try (Jedis jedis = jedisPool.getResource()) {
			jedis.eval(RELEASE, Collections.singletonList(PREFIX + key), Collections.singletonList(owner()));
		}
	}

	private String owner() {
		return node + ":" + Thread.currentThread().getId();
	}
}
