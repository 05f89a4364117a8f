package com.tellenix.func.topicres;

/**
 * 更新过题库信息的资源包信息（TopicResUpdateContact.UpdateModel.getUpdateTopics 的元素），目前服务器不提供。
 */
public class UpdateTopicResponse {
}
