/*
 * Supplies the app and user fields that Logger attaches to each submitted log.
 */
package com.ph.arch.lib.common.business.utils.log;

/**
 * Logger calls getLogParams again for every field it reads.
 */
public interface LoganParamsProvider {
    PHLoganParams getLogParams();
}
