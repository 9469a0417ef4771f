/*
 * Implements ApiClient with no network I/O: calls return hard-coded results, either literals or
 * objects that the injected JsonParser builds from JSON text embedded in each method. Most calls
 * first suspend through simulateDelay for 1.5 seconds. The token getters do not, and neither does
 * the last download method. None of the methods reads its arguments, so each one returns the same
 * result for any input. The class keeps no state of its own beyond the parser, so methods can be
 * called in any order and repeated. Every JSON-backed method gets a fresh object from the parser
 * on each call.
 */
package app.beacon.remote

import app.json.JsonParser
import app.attachment.Attachment
import app.message.form.FormFieldValues
import com.melvinia.beacon.internal.core.model.ArticleApi
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.core.model.ArticleSearchResponseApi
import com.melvinia.beacon.internal.core.model.ArticleSuggestionsResponseApi
import com.melvinia.beacon.internal.core.model.BeaconArticlesSuggestionConverter
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.core.model.CustomFieldValue
import com.melvinia.beacon.internal.domain.model.AgentsApi
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.internal.domain.model.BeaconConversationsApi
import com.melvinia.beacon.internal.domain.model.BeaconConversationsCountApi
import com.melvinia.beacon.internal.domain.model.ConversationApi
import com.melvinia.beacon.internal.domain.model.ConversationThreadsApi
import com.melvinia.beacon.internal.domain.model.CustomField
import com.melvinia.beacon.internal.domain.model.CustomFieldApi
import com.melvinia.beacon.internal.domain.model.CustomerStatus
import com.melvinia.beacon.internal.domain.model.TimelineEvent
import com.melvinia.beacon.internal.domain.model.TokenApi
import com.melvinia.beacon.model.BeaconUser
import kotlinx.coroutines.delay
import okhttp3.ResponseBody

/**
 * The parser is the only dependency; each JSON-backed method hands it a target class and literal
 * text, and nothing is cached between calls.
 */
class MockBeaconApiClient(
    private val parser: JsonParser
) : ApiClient {

    /**
     * Reports success for any token after the delay; the token is neither stored nor sent
     * anywhere.
     */
    override suspend fun registerPushToken(token: String): Boolean {
        simulateDelay()
        return true
    }

    /**
     * The non-null assertion after fromJson turns a null parse result into a NullPointerException
     * instead of passing null out through the non-null return type.
     */
    override suspend fun getBeaconConfig(): BeaconConfigApi {
        simulateDelay()
        // In this JSON both docsEnabled and messagingEnabled are true, and the messaging block
        // turns on chat, attachments, custom fields and showGetInTouch while hiding name and
        // subject.
        return parser.fromJson(BeaconConfigApi::class.java, """
        {
            "id": "beaconId",
            "name":"Beacon 1",
            "display": {
                "style":"iconAndText",
                "text":"text label",
                "textAlign":"left",
                "iconImage":"beacon",
                "color":"#32a8d9",
                "postiton":"right",
                "zIndex":1050,
                "showPoweredBy":true
            },
            "docsEnabled":true,
            "messagingEnabled": true,
            "messaging": {
                "expectedResponseTime": "hrs",
                "authType":"basic",
                "chatEnabled":true,
                "contactForm":{
                    "showName":false,
                    "showSubject":false,
                    "allowAttachments":true,
                    "customFieldsEnabled":true,
                    "showGetInTouch":true
                }
            },
            "labels": {
                "searchLabel":"What can we help you with?",
                "noResultsLabel":"Our own text for no results"
            }
         }
        """)!!
    }

    /**
     * Unlike most methods here, this one returns at once, with no simulateDelay.
     */
    override suspend fun getAnonymousChatToken(): String {
        val tokenApi = parser.fromJson(TokenApi::class.java, """
        {
            "token":"PLACEHOLDER_CHAT_TOKEN"
        }
        """
        )

        // A null parse result, or a null token, falls back to fixed text, so the returned String
        // is never null.
        return tokenApi?.token ?: "anonymous_chat_token"
    }

    /**
     * Returns the agents listed in the JSON, five of them, in the order written.
     */
    override suspend fun getAgents(): List<BeaconAgent> {
        simulateDelay()
        // If the parser yields null, the safe call gives null and the trailing !! throws
        // NullPointerException; the same happens if items itself is null.
        return parser.fromJson(AgentsApi::class.java, """
        {
            "items": [
                {
                    "name": "Ada Finch",
                    "initials": "AF",
                    "image": "https://images.example/users/4338.494.jpg"
                },
                {
                    "name": "Ben Stone",
                    "initials": "BS",
                    "image": "https://images.example/users/4359.536.jpg"
                },
                {
                    "name": "Buddy Tester",
                    "initials": "BT",
                    "image": "https://images.example/users/4351.538.jpg"
                },
                {
                    "name": "Cora Ives",
                    "initials": "CI",
                    "image": "https://1.gravatar.com/avatar/00000000000000000000000000000000"
                },
                {
                    "name": "Carl Baker",
                    "initials": "CB",
                    "image": "https://images.example/users/4351.538.jpg"
                }
            ]
        }
        """
        )?.items!!
    }

    /**
     * Same JSON and flow as getAnonymousChatToken, also with no delay; identity is ignored, and
     * only the fallback text used on a null parse differs.
     */
    override suspend fun getChatToken(identity: String): String {
        val tokenApi = parser.fromJson(TokenApi::class.java, """
        {
            "token":"PLACEHOLDER_CHAT_TOKEN"
        }
        """
        )

        return tokenApi?.token ?: "chat_token"
    }

    /**
     * Reports the customer as UPDATED for any user, after the delay.
     */
    override suspend fun identifyCustomer(user: BeaconUser): CustomerStatus {
        simulateDelay()
        return CustomerStatus.UPDATED
    }

    /**
     * The returned id is the same for every attachment, so several uploads cannot be told apart by
     * their ids.
     */
    override suspend fun uploadAttachment(attachment: Attachment): String {
        simulateDelay()
        return "MOCK_ATTACHMENT_ID"
    }

    /**
     * None of the form values, custom fields, events or metadata are inspected; the fixed id comes
     * back after the delay.
     */
    override suspend fun createConversation(
        formFieldValues: FormFieldValues,
        customFieldValues: List<CustomFieldValue>,
        events: List<TimelineEvent>,
        metadata: Map<String, String>
    ): String {
        simulateDelay()
        return "MOCK_CONVO_ID"
    }

    /**
     * The page argument is ignored, so each call returns the same two conversations with paging
     * fixed at page 1.
     */
    override suspend fun getConversations(page: Int): BeaconConversationsApi {
        simulateDelay()
        // The paging block is self-consistent: 75 conversations at 20 per page need ceil(75 / 20)
        // = 4 pages, matching pages, although only two items are listed here.
        return parser.fromJson(BeaconConversationsApi::class.java, """
        {
           "items":[
              {
                 "id":1234,
                 "threadCount": 5,
                 "subject":"Mock I need help!",
                 "firstThread": {
                    "preview": "I’d like a refund for this month’s subscription as your service has been consistenly crashing",
                    "createdAt": "2015-06-12T11:39:00Z",
                    "createdBy": {
                        "type": "customer",
                        "name": "Hugo Hart",
                        "initials": "HH",
                        "image": "https://images.example/users/4.541.png"
                    }
                 },
                 "lastThread": {
                    "preview": "Mock Sorry About that, it looks like",
                    "createdAt": "2015-06-12T10:35:00Z",
                    "createdBy": {
                        "type": "user",
                        "name": "Dana Smith",
                        "initials": "DS",
                        "image": "https://images.example/users/4.541.png"
                    }
                 },
                 "participants": [
                    {
                      "name":"Dana Smith",
                      "initials":"DS",
                      "image":"https://cdn.example/users/120359.49685.png"
                    },
                    {
                      "name":"Nora Fields",
                      "initials":"NF",
                      "image":"https://cdn.example/users/120359.49685.png"
                    }
                 ]
              },
              {
                 "id":1234,
                 "threadCount": 5,
                 "subject":"I need help!",
                 "firstThread": {
                    "preview": "I need help adding a team member",
                    "createdAt": "2015-06-12T11:39:00Z",
                    "createdBy": {
                        "type": "customer",
                        "name": "Hugo Hart",
                        "initials": "HH",
                        "image": "https://images.example/users/4.541.png"
                    }
                 },
                 "lastThread": {
                    "preview": "Sorry About that, it looks like",
                    "createdAt": "2015-06-12T10:35:00Z",
                    "createdBy": {
                        "type": "user",
                        "name": "Dana Smith",
                        "initials": "DS",
                        "image": "https://images.example/users/4.541.png"
                    }
                 },
                 "participants": [
                    {
                      "name":"Dana Smith",
                      "initials":"DS",
                      "image":"https://cdn.example/users/120359.49685.png"
                    },
                    {
                      "name":"Nora Fields",
                      "initials":"NF",
                      "image":"https://cdn.example/users/120359.49685.png"
                    }
                 ]
              }
           ],
           "paging" : {
              "page" : 1,
              "pages" : 4,
              "pageSize" : 20,
              "count" : 75
           }
        }


            """
        )!!
    }

    /**
     * The count of 75 matches the count in the paging block that getConversations returns.
     */
    override suspend fun getConversationsCount(): Int {
        simulateDelay()
        // Throws through !! if parsing yields null; otherwise the count field of the parsed object
        // is returned.
        return parser.fromJson(BeaconConversationsCountApi::class.java, """
            {
                "count" : 75
            }
            """
        )!!.count
    }

    /**
     * conversationId is ignored; the same conversation with two threads comes back for any id.
     */
    override suspend fun getConversation(conversationId: String): ConversationApi {
        simulateDelay()
        // The threads object carries its own nested paging block (page 1 of 4, 20 per page, 75 in
        // all), separate from the top-level participants list.
        return parser.fromJson(ConversationApi::class.java, """
        {
          "id":1234,
          "subject":"I need help!",
          "participants": [
            {
              "name":"Dana Smith",
              "initials":"DS",
              "image":"https://cdn-alt.example/users/1.1.jpg"
            },
            {
              "name":"Nora Fields",
              "initials":"NF",
              "image":"https://cdn-alt.example/users/1.2.jpg"
            }
           ],
           "threads": {
               "items":[
                {
                   "id":1234,
                   "createdAt": "2016-09-20T13:25:06Z",
                   "body": "Hello can you help me please ...",
                   "createdBy": {
                      "type": "user",
                      "name": "Dana Smith",
                      "initials": "DS",
                      "image": "https://images.example/users/4.541.png"
                    },
                    "uploadAttachmentStates" : [ {
                      "id" : 1,
                      "createdAt" : "2015-06-12T11:39:00Z",
                      "mimeType" : "mime type",
                      "filename" : "file.jpg"
                    }]
                },
                {
                   "id":1235,
                   "createdAt": "2016-09-20T13:25:06Z",
                   "body": "Of course sir, what do you need?",
                   "createdBy": {
                      "type": "user",
                      "name": "Dean Gray",
                      "initials": "DG",
                      "image": "https://cdn.example/users/120359.49685.png"
                    },
                    "uploadAttachmentStates" : [ {
                      "id" : 1,
                      "createdAt" : "2015-06-12T11:39:00Z",
                      "mimeType" : "mime type",
                      "filename" : "file.jpg"
                    }]
                }
             ],
             "paging" : {
                "page" : 1,
                "pages" : 4,
                "pageSize" : 20,
                "count" : 75
             }
          }
        }
        """
        )!!
    }

    /**
     * Both arguments are ignored; the result always reports page 3 of 4, whatever page was
     * requested.
     */
    override suspend fun getConversationThreads(conversationId: String, page: Int): ConversationThreadsApi {
        simulateDelay()
        // Paging gives 32 threads at 10 per page, so ceil(32 / 10) = 4 pages and page 3 is a
        // middle page. The three items are ordered newest first, with ids and createdAt times both
        // falling, and each has an empty attachments array.
        return parser.fromJson(ConversationThreadsApi::class.java, """
           {
            "items": [{
                "id": 1637063678,
                "createdAt": "2018-06-08T09:19:16.000Z",
                "body": "Best",
                "type": "message",
                "customerViewed": false,
                "preview": "Best",
                "createdBy": {
                    "type": "self",
                    "name": "Sam",
                    "initials": "S",
                    "image": "https://cdn.example/customer-avatar/07.png"
                },
                "attachments": []
            }, {
                "id": 1637059200,
                "createdAt": "2018-06-08T09:16:11.000Z",
                "body": "Test",
                "type": "message",
                "customerViewed": false,
                "preview": "Test",
                "createdBy": {
                    "type": "self",
                    "name": "Sam",
                    "initials": "S",
                    "image": "https://cdn.example/customer-avatar/07.png"
                },
                "attachments": []
            }, {
                "id": 1637034514,
                "createdAt": "2018-06-08T08:59:46.000Z",
                "body": "This is a ALLL my message",
                "type": "message",
                "customerViewed": false,
                "preview": "This is a ALLL my message",
                "createdBy": {
                    "type": "self",
                    "name": "Sam",
                    "initials": "S",
                    "image": "https://cdn.example/customer-avatar/07.png"
                },
                "attachments": []
            }],
            "paging": {
                "page": 3,
                "pages": 4,
                "pageSize": 10,
                "count": 32
            }
        }
        """
        )!!
    }

    override suspend fun downloadThreadAttachment(conversationId: String, attachmentId: String): ResponseBody {
        simulateDelay()
        throw RuntimeException("MOCK not implemented")
    }

    /**
     * Returns two fields in JSON order: an optional single-line field with no options, then a
     * required dropdown with two options.
     */
    override suspend fun getCustomFields(): List<CustomField> {
        simulateDelay()
        // Option ids are numbered apart from field ids: option id 5 shares its number with the
        // first field's id, so lookups must not mix the two kinds of id.
        return parser.fromJson(CustomFieldApi::class.java, """
        {
            "items": [{
              "id":5,
              "required":false,
              "type":"singleline",
              "name":"Trello Card",
              "options":[]
           },
           {
              "id":2,
              "required":true,
              "type":"dropdown",
              "name":"Favorite Color",
              "options":[
                 {
                    "id":1,
                    "label":"red"
                 },
                 {
                    "id":5,
                    "label":"blue"
                 }
              ]
           }
        ]
        }
            """
        )?.items!!
    }

    /**
     * articleId is ignored; the same article, with two related entries, is returned for any id.
     */
    override suspend fun getArticleById(articleId: String): ArticleDetailsApi {
        simulateDelay()
        // The text field holds a full HTML document, body and markup included, not plain text.
        return parser.fromJson(ArticleDetailsApi::class.java, """
            {
                "id":"52b467e9e4b0a3b4e5ec644c",
                "name":"Manage multiple Docs sites",
                "text":"<html><body><p> You might want to create different Docs ss.&nbsp</p></body></html>",
                "related":[
                    {
                        "id":"524db929e4b0c2199a391f39",
                        "name":"Email commands ",
                        "url":"http://docs.example/article/43-email-commands"
                    },
                    {
                        "id":"52b5b007e4b0a3b4e5ec64da",
                        "name":"How mailboxes work in Deskmate",
                        "url":"http://docs.example/article/231-mailboxes"
                    }
                ],
                "url":"http://docs.example/article/229-multiple-docs-sites"
            }
        """
        )!!
    }

    suspend fun updateConversationTags(conversationId: String, tag: String, addTag: List<String>) {
        simulateDelay()
    }

    /**
     * Work happens in this order: parse, delay, then convert. A new converter is built on each
     * call.
     */
    override suspend fun getSuggestions(): List<ArticleApi> {
        val response = parser.fromJson(ArticleSuggestionsResponseApi::class.java, """
            {"items":[{"type":"article","suggestion":{"id":"54f0a3e8e4b086c0c096a1de","name":"Mock working with variables","url":"http://kb.example/article/468-variables"}},{"type":"article","suggestion":{"id":"525552b4e4b0fc33a10a7ca1","name":"Forward from Outlook.com and Office365","url":"http://kb.example/article/76-office-outlook-forwarding"}},{"type":"article","suggestion":{"id":"525216e7e4b00055e61de9d4","name":"Enable and respond to email notifications","url":"http://kb.example/article/67-email-notifications"}},{"type":"link","suggestion":{"url":"http://deskmate.example","text":"Deskmate"}},{"type":"link","suggestion":{"url":"http://bbc.co.uk","text":"BBC News"}}]}
        """
        )
        val converter = BeaconArticlesSuggestionConverter()

        simulateDelay()

        // A null parse result or null items list becomes an empty list instead of throwing, unlike
        // the !! methods here. Otherwise map keeps one output per item, so the three article items
        // and two link items give five entries in their JSON order.
        return response
            ?.items
            .orEmpty()
            .map { converter.map(it) }
    }


    /**
     * The feedback is accepted and dropped after the delay.
     */
    override suspend fun sendArticleFeedback(articleId: String, feedback: ArticleFeedbackBodyApi) {
        simulateDelay()
    }

    /**
     * query and page are ignored; the JSON is parsed before the delay, and every search returns
     * the same two articles with paging at page 1 of 4.
     */
    override suspend fun searchForArticles(query: String, page: Int): ArticleSearchResponseApi {
        val response = parser.fromJson(ArticleSearchResponseApi::class.java, """
        {
           "items":[
              {
                 "id":"524db929e4b0c2199a391f39",
                 "name":"Mock Email commands ",
                 "preview":"Email commands allow you to update Deskmate conversations via your email client...",
                 "url":"http://docs.example/article/43-email-commands"
              },
              {
                 "id":"52b5b007e4b0a3b4e5ec64da",
                 "name":"Mock How mailboxes work in Deskmate",
                 "preview":"A mailbox in Deskmate is like any other inbox: it holds email. Your support team will work ...",
                 "url":"http://docs.example/article/231-mailboxes"
              }
           ],
           "paging" : {
              "page" : 1,
              "pages" : 4,
              "pageSize" : 20,
              "count" : 75
           }
        }
        """
        )

        simulateDelay()

        // Because the null check comes after simulateDelay, a null parse result throws
        // NullPointerException only once the 1.5 seconds have passed.
        return response!!
    }

    suspend fun updateConversationState(conversationId: String, updateState: String) {
        simulateDelay()
    }

    override suspend fun downloadAttachment(attachmentId: String): ResponseBody {
        throw RuntimeException("MOCK not implemented")
    }

    /**
     * The reply is discarded after the delay.
     */
    override suspend fun sendReply(conversationId: String, text: String, attachments: List<String>) {
        simulateDelay()
    }

    /**
     * The read mark is not recorded, so later getConversationThreads calls still report
     * customerViewed as false.
     */
    override suspend fun markConversationThreadAsRead(conversationId: String, threadId: String) {
        simulateDelay()
    }

    /**
     * Reports the subscription as accepted for any id, after the delay.
     */
    override suspend fun subscribeToConversation(id: String): Boolean {
        simulateDelay()
        return true
    }

    /**
     * delay from kotlinx.coroutines suspends the caller for 1500 ms without blocking its thread.
     * If the calling coroutine is cancelled meanwhile, delay throws CancellationException and the
     * calling method produces no result.
     */
    suspend fun simulateDelay() {
        delay(1500)
    }
}
