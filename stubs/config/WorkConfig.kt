// Stand-in for WorkManager's Configuration.
package config

class WorkConfig
