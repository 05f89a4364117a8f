package com.tellenix.func.base;

/**
 * <p>描述：所有仓库的基类</p>
 */

public abstract class BaseRepository extends AppInfoProvider {
}
