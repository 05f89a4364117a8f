/*
 * Empty Dagger module that contributes no bindings to any component using it.
 */
package com.tellenix.xingtiku_topic;

import dagger.Module;

@Module
public class TopicModule {

}
