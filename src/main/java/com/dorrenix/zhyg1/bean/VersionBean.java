/*
 * Holds app update details in public mutable fields and is Serializable; toString prints
 * newVersion under the label version, and remarksList via the list's own text.
 */
package com.dorrenix.zhyg1.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 版本号信息列表
 */
public class VersionBean implements Serializable {
		public String name;
		public String appUrl;
		public String newVersion;
		public List<String> remarksList;

		@Override
		public String toString() {
				return "VersionBean{" +
					"name='" + name + '\'' +
					", appUrl='" + appUrl + '\'' +
					", version='" + newVersion + '\'' +
					", remarksList=" + remarksList +
					'}';
		}
}
