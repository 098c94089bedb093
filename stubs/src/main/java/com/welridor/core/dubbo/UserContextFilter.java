// Stand-in for the framework's user propagation over Dubbo (com.welridor.core): the current user travels as attachments.
package com.welridor.core.dubbo;

import com.alibaba.dubbo.common.Constants;
import com.alibaba.dubbo.common.extension.Activate;
import com.alibaba.dubbo.rpc.Filter;
import com.alibaba.dubbo.rpc.Invocation;
import com.alibaba.dubbo.rpc.Invoker;
import com.alibaba.dubbo.rpc.Result;
import com.alibaba.dubbo.rpc.RpcException;
import com.alibaba.dubbo.rpc.RpcInvocation;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.UserUtils;

/**
 * On a consumer, sends the current user as the attachments usid, usna, cid and orid. On a provider, makes the user of
 * those attachments the current user while the service runs.
 */
@Activate(group = { Constants.PROVIDER, Constants.CONSUMER })
public class UserContextFilter implements Filter {

	@Override
	public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
		if (Constants.CONSUMER_SIDE.equals(invoker.getUrl().getParameter(Constants.SIDE_KEY))) {
			WelridorUser user = UserUtils.getUser();
			if (user != null && invocation instanceof RpcInvocation) {
				RpcInvocation rpc = (RpcInvocation) invocation;
				attach(rpc, "usid", user.getUsid());
				attach(rpc, "usna", user.getUsna());
				attach(rpc, "cid", user.getCid());
				attach(rpc, "orid", user.getOrid());
			}
			return invoker.invoke(invocation);
		}
		WelridorUser previous = UserUtils.getUser();
		String usid = invocation.getAttachment("usid");
		String usna = invocation.getAttachment("usna");
		String cid = invocation.getAttachment("cid");
		String orid = invocation.getAttachment("orid");
		WelridorUser user = null;
		if (usid != null || usna != null || cid != null || orid != null) {
			user = new WelridorUser();
			user.setUsid(usid);
			user.setUsna(usna);
			user.setCid(cid);
			user.setOrid(orid);
		}
		UserUtils.setUser(user);
		try {
			return invoker.invoke(invocation);
		} finally {
			UserUtils.setUser(previous);
		}
	}

	private static void attach(RpcInvocation invocation, String key, String value) {
		if (value != null) {
			invocation.setAttachment(key, value);
		}
	}
}
