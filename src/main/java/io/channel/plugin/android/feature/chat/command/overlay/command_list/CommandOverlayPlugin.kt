/*
 * Turns the current input text into a CommandOverlayState listing commands, or null when nothing
 * should be shown. appCommands is assigned first and kept sorted by command name, and
 * getOverlayState reads it on each call. A bare slash lists every command. A typed name yields
 * matches on command names, followed by the remaining commands whose parameter names match that
 * same word.
 */
package io.channel.plugin.android.feature.chat.command.overlay.command_list

import io.channel.plugin.android.extension.keywordFilterWithFieldSorting
import io.channel.plugin.android.feature.chat.overlay.CommandOverlayState
import io.channel.plugin.android.feature.chat.overlay.OverlayState
import io.channel.plugin.android.model.api.Command
import io.channel.plugin.android.model.api.ParamDefinition
import kotlin.comparisons.compareBy

internal class CommandOverlayPlugin {

    var appCommands: List<AppCommand> = emptyList()
        set(value) {
            // Stable sort, so commands sharing a name keep their assigned order, which later
            // carries into the remainder list.
            field = value.sortedBy { it.command.name }
        }

    fun getOverlayState(text: CharSequence): OverlayState? {
        if (appCommands.isEmpty()) {
            return null
        }

        // Only text starting with '/' is parsed. The first space-separated token, without its '/',
        // is matched as the command name.
        return text.takeIf { it.startsWith('/') }
            ?.trim()
            ?.split(" ")
            ?.let { commandNameAndParams ->
                val commandName = commandNameAndParams[0].removePrefix("/")

                // Example: "/" or "/ foo" trims and splits to a first token of "/", so the name is
                // empty and every command is listed, ties broken by app name then command id.
                if (commandName.isEmpty()) {
                    val sortedRegisteredCommands = appCommands.sortedWith(
                        compareBy(
                            { it.command.name },
                            { it.app.name },
                            { it.command.id }
                        )
                    ).map {
                        it.command
                    }

                    return@let CommandOverlayState(sortedRegisteredCommands)
                }

                // filter out all commands that match the written command name
                val appCommandsFilteredByCommandName: List<AppCommand> = keywordFilterWithFieldSorting(
                    appCommands,
                    commandName,
                    { it.command.name }
                )

                // List minus drops every AppCommand equal to a matched one, with data-class
                // equality comparing app and command, so no entry appears in both parts of the
                // result.
                val applicableCommands = appCommands - appCommandsFilteredByCommandName
                val commandsWithParamDefinitions = applicableCommands
                    .intersect(appCommands)

                // collect various parameters from commands with parameters
                val writtenParameters = mutableListOf<ParamDefinition>()
                commandsWithParamDefinitions.forEach {
                    writtenParameters.addAll(it.command.paramDefinitions.orEmpty())
                }

                // narrow down the parameters by the written keyword
                val filteredWrittenParameterIds =
                    keywordFilterWithFieldSorting(
                        writtenParameters,
                        commandName,
                        { it.name }
                    ).map { it.id }

                // minimize by selecting only commands with sieved parameters
                val commandsWithSelectedParams = commandsWithParamDefinitions.filter {
                    // The keyword is still the command-name token; each kept command has a
                    // matching parameter, so the sort key below is never -1.
                    it.command.paramDefinitions?.find { paramDefinition ->
                        paramDefinition.id in filteredWrittenParameterIds
                    } != null
                }.sortedWith(
                    compareBy { appCommand ->
                        filteredWrittenParameterIds.indexOfFirst { id ->
                            appCommand.command.paramDefinitions?.any { it.id == id } == true
                        }
                    }
                )

                val commands = appCommandsFilteredByCommandName + commandsWithSelectedParams

                val allCommands = mutableListOf<Command>()
                commands.forEach {
                    allCommands.add(it.command)
                }

                // Null rather than an empty state when neither names nor parameters match.
                return if (allCommands.isEmpty()) {
                    null
                } else {
                    CommandOverlayState(allCommands)
                }
            }
    }
}
