package com.ph.arch.lib.common.business.utils.log;

public class PHLoganSubmitRespInfo {
}
