package com.norvarel.framework.core.network;

import com.norvarel.framework.core.service.QKServiceInterfaceDeclare;

/**
 * INetworkUtilService定义了网络工具使用的服务接口。
 */
@QKServiceInterfaceDeclare
public interface INetworkUtilService {

  /**
   * 返回当前网络是否可用。
   */
  boolean isNetworkAvailable();

  /**
   * 返回当前网络类型名称。
   */
  String getNetworkName();

}
